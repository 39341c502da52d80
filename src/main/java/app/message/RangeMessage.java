package app.message;

import java.io.IOException;

import o00ooOO.o00O;
import o00ooOO.o00OO00O_2;
import o00ooOO.o00OO0O0_2;
import o00ooOO.o00OO0OO_2;
import o00ooOO.o00OOO00_2;
import o00ooOO.o00OOO0O_2;
import o00ooOO.o0oOOo_2;
import o00ooOO.oo0O_2;
import o00ooOO.oo0oOO0_2;

/**
 * Message holding a start and end index, optional offset and limit, and two nested ItemMessage
 * values; only the end index is required for isInitialized() to pass.
 */
public final class RangeMessage extends o00OOO00_2.OooO0o_2<RangeMessage> {
  // Use RangeMessage.newBuilder() to construct.
  public RangeMessage(o00OOO00_2.OooO0OO_2<RangeMessage, ?> builder) {
    super(builder);
    this.unknownFields = builder.OooOO0O();
  }
  public RangeMessage(boolean noInit) { this.unknownFields = o00OO00O_2.OooO0Oo; }
  
  public static final RangeMessage DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new RangeMessage(true);
    DEFAULT_INSTANCE.initFields();
  }
  
  public static RangeMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  
  @java.lang.Override
  public RangeMessage OooO00o() {
    return DEFAULT_INSTANCE;
  }
  
  public final o00OO00O_2 unknownFields;
  public RangeMessage(
      o00OO0O0_2 input,
      oo0O_2 extensionRegistry)
      throws o00OOO0O_2 {
    initFields();
    o00OO00O_2.OooO0O0_2 unknownFields =
        o00OO00O_2.OooOo00();
    o00OO0OO_2 output =
        o00OO0OO_2.Oooo0O0(unknownFields, 1);
    try {
      boolean done = false;
      while (!done) {
        int tag = input.Oooo0OO();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // Unrecognised tags go to OooOOOo with the unknown-field output; a false return ends
            // the loop the same way as tag 0.
            if (!OooOOOo(input, output, extensionRegistry,
                                     tag)) {
              done = true;
            }
            break;
          }
          // Tags are field number times 8 plus wire type: 8 is field 1 as a varint, 26 is field 3
          // length-delimited (3*8+2), 48 is field 6 as a varint.
          case 8: {
            bitField0_ |= 0x00000001;
            startIndex_ = input.OooOOoo();
            break;
          }
          case 16: {
            bitField0_ |= 0x00000002;
            endIndex_ = input.OooOOoo();
            break;
          }
          case 26: {
            ItemMessage.Builder subBuilder = null;
            // A repeated field 3 in the same input is merged into the earlier value instead of
            // replacing it, so both occurrences contribute.
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
              subBuilder = primaryItem_.OooO0O0();
            }
            primaryItem_ = input.OooOo0(ItemMessage.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.OooOO0o(primaryItem_);
              primaryItem_ = subBuilder.buildPartial();
            }
            // The presence bit is set only after the merge check above, so the first occurrence is
            // stored as parsed.
            bitField0_ |= 0x00000004;
            break;
          }
          case 34: {
            ItemMessage.Builder subBuilder = null;
            // Field 4 uses presence bit 0x10 while field 5 uses 0x08, so bit order does not follow
            // field number order.
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
              subBuilder = secondaryItem_.OooO0O0();
            }
            secondaryItem_ = input.OooOo0(ItemMessage.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.OooOO0o(secondaryItem_);
              secondaryItem_ = subBuilder.buildPartial();
            }
            bitField0_ |= 0x00000010;
            break;
          }
          case 40: {
            bitField0_ |= 0x00000008;
            offset_ = input.OooOOoo();
            break;
          }
          case 48: {
            bitField0_ |= 0x00000020;
            limit_ = input.OooOOoo();
            break;
          }
        }
      }
    } catch (o00OOO0O_2 e) {
      // The partially built message is attached to the exception so callers can still recover what
      // was read before the failure.
      throw e.OooO(this);
    } catch (java.io.IOException e) {
      throw new o00OOO0O_2(
          e.getMessage()).OooO(this);
    } finally {
      // Flushing and capturing unknown fields runs even when parsing throws, so the attached
      // partial message keeps whatever unknown data was read.
      try {
        output.Oooo0();
      } catch (java.io.IOException e) {
      } finally {
        // unknownFields is a final field, yet it is assigned here inside the constructor's finally
        // block.
        this.unknownFields = unknownFields.OooO();
      }
      // Runs after every parse, successful or not.
      OooOOO0();
    }
  }
  /**
   * Each parse builds a new RangeMessage straight from the stream.
   */
  public static o0oOOo_2<RangeMessage> PARSER =
      new o00O<RangeMessage>() {
    @java.lang.Override
    public RangeMessage OooO00o(
        o00OO0O0_2 input,
        oo0O_2 extensionRegistry)
        throws o00OOO0O_2 {
      return new RangeMessage(input, extensionRegistry);
    }
  };
  
  @java.lang.Override
  public o0oOOo_2<RangeMessage> OooO0oO() {
    return PARSER;
  }

  // Presence bits: 0x01 start index, 0x02 end index, 0x04 primary item,
  // 0x08 offset, 0x10 secondary item, 0x20 limit.
  public int bitField0_;
  public int startIndex_;
  public boolean hasStartIndex() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public int getStartIndex() {
    return startIndex_;
  }

  public int endIndex_;
  public boolean hasEndIndex() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public int getEndIndex() {
    return endIndex_;
  }

  public ItemMessage primaryItem_;
  public boolean hasPrimaryItem() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public ItemMessage getPrimaryItem() {
    return primaryItem_;
  }

  public int offset_;
  public boolean hasOffset() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  public int getOffset() {
    return offset_;
  }

  public ItemMessage secondaryItem_;
  public boolean hasSecondaryItem() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  public ItemMessage getSecondaryItem() {
    return secondaryItem_;
  }

  public int limit_;
  public boolean hasLimit() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }
  public int getLimit() {
    return limit_;
  }

  public final void initFields() {
    startIndex_ = 0;
    endIndex_ = 0;
    // Nested messages start as the shared default instance, never null, so getters are safe to
    // call before any field is set.
    primaryItem_ = ItemMessage.getDefaultInstance();
    offset_ = 0;
    secondaryItem_ = ItemMessage.getDefaultInstance();
    limit_ = 0;
  }
  /**
   * Cache states: -1 not yet computed, 0 known invalid, 1 known valid.
   */
  public byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // The end index is required; a message without it fails validation even if every other field
    // is set.
    if (!hasEndIndex()) {
      memoizedIsInitialized = 0;
      return false;
    }
    // Nested items are checked only when present, so an absent default item never fails
    // validation.
    if (hasPrimaryItem()) {
      if (!getPrimaryItem().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    if (hasSecondaryItem()) {
      if (!getSecondaryItem().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    if (!OooOOoo()) {
      memoizedIsInitialized = 0;
      return false;
    }
    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public void OooO0OO(o00OO0OO_2 output)
                      throws java.io.IOException {
    // Sizes are computed first so nested message lengths are cached before any bytes are written.
    OooO0Oo();
    o00OOO00_2.OooO0o_2<RangeMessage>.OooO00o_2 extensionWriter =
      OooOoO0();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.OoooOoo(1, startIndex_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.OoooOoo(2, endIndex_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.OooooO0(3, primaryItem_);
    }
    // Fields are written in field-number order (3, 4, 5), which is why bits 0x10 and 0x08 are
    // tested out of numeric order.
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.OooooO0(4, secondaryItem_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.OoooOoo(5, offset_);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      output.OoooOoo(6, limit_);
    }
    // Extensions with field numbers below 200.
    extensionWriter.OooO00o(200, output);
    // Unknown fields kept from parsing are written last, after known fields and extensions.
    output.OoooooO(unknownFields);
  }

  public int memoizedSerializedSize = -1;
  @java.lang.Override
  public int OooO0Oo() {
    int size = memoizedSerializedSize;
    // The size is computed once and cached; the message is treated as immutable after building.
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += o00OO0OO_2
        .OooOOOO(1, startIndex_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += o00OO0OO_2
        .OooOOOO(2, endIndex_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += o00OO0OO_2
        .OooOOoo(3, primaryItem_);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += o00OO0OO_2
        .OooOOoo(4, secondaryItem_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += o00OO0OO_2
        .OooOOOO(5, offset_);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      size += o00OO0OO_2
        .OooOOOO(6, limit_);
    }
    size += OooOo00();
    size += unknownFields.size();
    memoizedSerializedSize = size;
    return size;
  }

  public static Builder newBuilder() { return Builder.create(); }
  @java.lang.Override
  public Builder OooO0o() { return newBuilder(); }
  @java.lang.Override
  public Builder OooO0O0() { return newBuilder(this); }
  public static Builder newBuilder(RangeMessage prototype) {
    return newBuilder().OooOO0o(prototype);
  }

  public static final class Builder extends
      o00OOO00_2.OooO0OO_2<
        RangeMessage, Builder> {
    public int bitField0_;

    public int startIndex_;
    public int endIndex_;
    public ItemMessage primaryItem_ = ItemMessage.getDefaultInstance();
    public int offset_;
    public ItemMessage secondaryItem_ = ItemMessage.getDefaultInstance();
    public int limit_;

    public Builder() {
      initBuilder();
    }

    public static Builder create() {
      return createBuilder();
    }

    public static Builder createBuilder() {
      return new Builder();
    }

    @java.lang.Override
    public Builder clone() {
      // Cloning goes through buildPartial, so a clone of an incomplete builder does not throw.
      return createBuilder().OooOO0o(buildPartial());
    }
    @java.lang.Override
    public RangeMessage build() {
      RangeMessage result = buildPartial();
      if (!result.isInitialized()) {
        // Fails when the end index is missing or a present nested item is itself not initialized.
        throw oo0oOO0_2.OooO00o_2.OooO(result);
      }
      return result;
    }

    public RangeMessage buildPartial() {
      // Values are copied whether or not their bit is set; the bits alone decide what has*()
      // reports and what is serialized.
      RangeMessage result = new RangeMessage(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.startIndex_ = startIndex_;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.endIndex_ = endIndex_;
      if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
        to_bitField0_ |= 0x00000004;
      }
      result.primaryItem_ = primaryItem_;
      if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
        to_bitField0_ |= 0x00000008;
      }
      result.offset_ = offset_;
      if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
        to_bitField0_ |= 0x00000010;
      }
      result.secondaryItem_ = secondaryItem_;
      if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
        to_bitField0_ |= 0x00000020;
      }
      result.limit_ = limit_;
      result.bitField0_ = to_bitField0_;
      return result;
    }

    @java.lang.Override
    public Builder OooOO0o(RangeMessage other) {
      // Merging the default instance is a no-op, which avoids touching the unknown fields at all.
      if (other == RangeMessage.getDefaultInstance()) return this;
      if (other.hasStartIndex()) {
        setStartIndex(other.getStartIndex());
      }
      if (other.hasEndIndex()) {
        setEndIndex(other.getEndIndex());
      }
      if (other.hasPrimaryItem()) {
        // Nested items merge field by field rather than overwrite; scalar fields simply replace.
        mergePrimaryItem(other.getPrimaryItem());
      }
      if (other.hasOffset()) {
        setOffset(other.getOffset());
      }
      if (other.hasSecondaryItem()) {
        mergeSecondaryItem(other.getSecondaryItem());
      }
      if (other.hasLimit()) {
        setLimit(other.getLimit());
      }
      OooOOo0(other);
      OooOOO0(OooOO0O().OooO0OO(other.unknownFields));
      return this;
    }

    @java.lang.Override
    public Builder OooO0o0(
        o00OO0O0_2 input,
        oo0O_2 extensionRegistry)
        throws java.io.IOException {
      RangeMessage parsedMessage = null;
      try {
        parsedMessage = PARSER.OooO00o(input, extensionRegistry);
      } catch (o00OOO0O_2 e) {
        // On a parse error the partial message is still merged into this builder before the
        // exception propagates.
        parsedMessage = (RangeMessage) e.OooO00o();
        throw e;
      } finally {
        if (parsedMessage != null) {
          OooOO0o(parsedMessage);
        }
      }
      return this;
    }
    public Builder setStartIndex(int value) {
      bitField0_ |= 0x00000001;
      startIndex_ = value;

      return this;
    }

    public Builder setEndIndex(int value) {
      bitField0_ |= 0x00000002;
      endIndex_ = value;

      return this;
    }

    public Builder mergePrimaryItem(ItemMessage value) {
      if (((bitField0_ & 0x00000004) == 0x00000004) &&
          primaryItem_ != ItemMessage.getDefaultInstance()) {
        primaryItem_ =
          ItemMessage.newBuilder(primaryItem_).OooOO0o(value).buildPartial();
      } else {
        primaryItem_ = value;
      }

      bitField0_ |= 0x00000004;
      return this;
    }

    public Builder setOffset(int value) {
      bitField0_ |= 0x00000008;
      offset_ = value;

      return this;
    }

    public Builder mergeSecondaryItem(ItemMessage value) {
      if (((bitField0_ & 0x00000010) == 0x00000010) &&
          secondaryItem_ != ItemMessage.getDefaultInstance()) {
        secondaryItem_ =
          ItemMessage.newBuilder(secondaryItem_).OooOO0o(value).buildPartial();
      } else {
        secondaryItem_ = value;
      }

      bitField0_ |= 0x00000010;
      return this;
    }

    public Builder setLimit(int value) {
      bitField0_ |= 0x00000020;
      limit_ = value;

      return this;
    }

    // Nothing needs preparing when a builder is created.
    public final void initBuilder() {}
  }
}
