/*
 * Defines a protobuf-lite extendable message with a start index, an end index, two nested
 * StringListMessage items, an offset and a limit, plus extensions and the unknown bytes kept from
 * parsing. The parsing constructor reads tags from a CodedInputStream and records which fields
 * were seen in bitField0_. getSerializedSize and writeTo consult the same bits, so only fields
 * that were set are emitted, in field-number order. The nested Builder tracks the same bits;
 * buildPartial copies values and bits into a new message, and build also requires isInitialized to
 * pass. Merging overwrites scalar fields and combines nested items field by field.
 */
package app.message;

import java.io.IOException;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.AbstractMessageLite;

/**
 * Message holding a start and end index, optional offset and limit, and two nested StringListMessage
 * values; only the end index is required for isInitialized() to pass.
 */
public final class RangeMessage extends GeneratedMessageLite.ExtendableMessage<RangeMessage> {
  // Use RangeMessage.newBuilder() to construct.
  public RangeMessage(GeneratedMessageLite.ExtendableBuilder<RangeMessage, ?> builder) {
    super(builder);
    // Only the unknown bytes are taken here; buildPartial assigns every field value and the
    // presence bits after this constructor returns.
    this.unknownFields = builder.getUnknownFields();
  }
  /**
   * The static initializer uses this to create DEFAULT_INSTANCE; unknown bytes start empty and
   * initFields supplies the field values.
   */
  public RangeMessage(boolean noInit) { this.unknownFields = ByteString.EMPTY; }
  
  public static final RangeMessage DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new RangeMessage(true);
    // Without initFields the message fields would stay null, so the item getters on the default
    // instance would return null instead of StringListMessage defaults.
    DEFAULT_INSTANCE.initFields();
  }
  
  public static RangeMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  
  @java.lang.Override
  public RangeMessage getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }
  
  public final ByteString unknownFields;
  public RangeMessage(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Fields start at 0 or the StringListMessage default, so any field missing from the input
    // reads as that value, with its presence bit clear.
    initFields();
    ByteString.Output unknownFields =
        ByteString.newOutput();
    // The buffer holds one byte, so bytes copied for unknown tags go straight to the
    // ByteString.Output; the flush in finally pushes out whatever is left before it becomes
    // unknownFields.
    CodedOutputStream output =
        CodedOutputStream.newInstance(unknownFields, 1);
    try {
      boolean done = false;
      while (!done) {
        // A tag is the field number shifted left by three, plus the wire type: 8 and 16 are fields
        // 1 and 2 as varints, 26 = 3<<3|2 is field 3 length-delimited, 34 is field 4, 40 and 48
        // are fields 5 and 6; 0 marks end of input.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // Unrecognised tags go to parseUnknownField with the unknown-field output; a false return ends
            // the loop the same way as tag 0.
            if (!parseUnknownField(input, output, extensionRegistry,
                                     tag)) {
              done = true;
            }
            break;
          }
          case 8: {
            bitField0_ |= 0x00000001;
            startIndex_ = input.readInt32();
            break;
          }
          case 16: {
            bitField0_ |= 0x00000002;
            endIndex_ = input.readInt32();
            break;
          }
          case 26: {
            StringListMessage.Builder subBuilder = null;
            // If field 3 already appeared earlier in the same input, the new occurrence is merged
            // into the earlier one instead of replacing it.
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
              subBuilder = primaryItem_.toBuilder();
            }
            primaryItem_ = input.readMessage(StringListMessage.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(primaryItem_);
              primaryItem_ = subBuilder.buildPartial();
            }
            bitField0_ |= 0x00000004;
            break;
          }
          case 34: {
            StringListMessage.Builder subBuilder = null;
            // Field 4 uses presence bit 0x10, not 0x08, which belongs to the offset.
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
              subBuilder = secondaryItem_.toBuilder();
            }
            secondaryItem_ = input.readMessage(StringListMessage.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(secondaryItem_);
              secondaryItem_ = subBuilder.buildPartial();
            }
            bitField0_ |= 0x00000010;
            break;
          }
          case 40: {
            bitField0_ |= 0x00000008;
            offset_ = input.readInt32();
            break;
          }
          case 48: {
            bitField0_ |= 0x00000020;
            limit_ = input.readInt32();
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The partly filled message is attached so a caller such as Builder.mergeFrom can keep the
      // fields read before the error.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Other I/O errors are wrapped so that callers only ever see InvalidProtocolBufferException,
      // again carrying the partial message.
      throw new InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      try {
        // Flush errors are ignored; unknownFields is still set from whatever reached the output,
        // on both the success and the failure path.
        output.flush();
      } catch (java.io.IOException e) {
      } finally {
        this.unknownFields = unknownFields.toByteString();
      }
      makeExtensionsImmutable();
    }
  }
  /**
   * Each parse builds a fresh message through the parsing constructor; parsePartialFrom does not
   * check isInitialized, so a message without an end index can come back from here.
   */
  public static Parser<RangeMessage> PARSER =
      new AbstractParser<RangeMessage>() {
    @java.lang.Override
    public RangeMessage parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new RangeMessage(input, extensionRegistry);
    }
  };
  
  @java.lang.Override
  public Parser<RangeMessage> getParserForType() {
    return PARSER;
  }

  // Presence bits: 0x01 start index, 0x02 end index, 0x04 primary item,
  // 0x08 offset, 0x10 secondary item, 0x20 limit.
  public int bitField0_;
  public int startIndex_;
  /**
   * The getter returns 0 when the field is absent, so this check is the only way to tell an absent
   * start index from an explicit 0.
   */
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

  public StringListMessage primaryItem_;
  public boolean hasPrimaryItem() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public StringListMessage getPrimaryItem() {
    return primaryItem_;
  }

  public int offset_;
  public boolean hasOffset() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  public int getOffset() {
    return offset_;
  }

  public StringListMessage secondaryItem_;
  public boolean hasSecondaryItem() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  public StringListMessage getSecondaryItem() {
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
    primaryItem_ = StringListMessage.getDefaultInstance();
    offset_ = 0;
    secondaryItem_ = StringListMessage.getDefaultInstance();
    limit_ = 0;
  }
  /**
   * The value -1 means not yet computed, 0 means known false and 1 means known true; once set,
   * later calls return the cached answer without re-checking fields.
   */
  public byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // The end index is the one required field; any other field may be missing.
    if (!hasEndIndex()) {
      memoizedIsInitialized = 0;
      return false;
    }
    // A nested item is checked only when its bit is set; the default instance stored for an absent
    // item is never examined.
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
    if (!extensionsAreInitialized()) {
      memoizedIsInitialized = 0;
      return false;
    }
    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output)
                      throws java.io.IOException {
    // This is called first so the size is computed and cached in memoizedSerializedSize before any
    // field is written.
    getSerializedSize();
    GeneratedMessageLite.ExtendableMessage<RangeMessage>.ExtensionWriter extensionWriter =
      newExtensionWriter();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt32(1, startIndex_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeInt32(2, endIndex_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeMessage(3, primaryItem_);
    }
    // The secondary item (field 4, bit 0x10) is written before the offset (field 5, bit 0x08)
    // because output follows field numbers, not bit order.
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.writeMessage(4, secondaryItem_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeInt32(5, offset_);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      output.writeInt32(6, limit_);
    }
    // Extensions with field numbers below 200.
    extensionWriter.writeUntil(200, output);
    // Unknown bytes kept from parsing are appended last, after the known fields and the extensions
    // below 200.
    output.writeRawBytes(unknownFields);
  }

  /**
   * The value -1 means the size has not been computed yet; the first getSerializedSize call stores
   * the result here.
   */
  public int memoizedSerializedSize = -1;
  @java.lang.Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // For example, startIndex 5 adds computeInt32Size(1, 5) = 1 tag byte + 1 value byte = 2, while
    // -1 costs 1 + 10 = 11 because negative int32 values are sign-extended to a ten-byte varint.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .computeInt32Size(1, startIndex_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .computeInt32Size(2, endIndex_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream
        .computeMessageSize(3, primaryItem_);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream
        .computeMessageSize(4, secondaryItem_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream
        .computeInt32Size(5, offset_);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      size += CodedOutputStream
        .computeInt32Size(6, limit_);
    }
    size += extensionsSerializedSize();
    size += unknownFields.size();
    memoizedSerializedSize = size;
    return size;
  }

  public static Builder newBuilder() { return Builder.create(); }
  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  @java.lang.Override
  public Builder toBuilder() { return newBuilder(this); }
  /**
   * The copy goes through mergeFrom, so passing the default instance gives an empty builder.
   */
  public static Builder newBuilder(RangeMessage prototype) {
    return newBuilder().mergeFrom(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.ExtendableBuilder<
        RangeMessage, Builder> {
    public int bitField0_;

    public int startIndex_;
    public int endIndex_;
    public StringListMessage primaryItem_ = StringListMessage.getDefaultInstance();
    public int offset_;
    public StringListMessage secondaryItem_ = StringListMessage.getDefaultInstance();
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
      // Takes a snapshot with buildPartial and merges it into a fresh builder; the nested items in
      // the clone are the same object references as in this builder, not copies.
      return createBuilder().mergeFrom(buildPartial());
    }

    @java.lang.Override
    public RangeMessage getDefaultInstanceForType() {
      return RangeMessage.getDefaultInstance();
    }

    @java.lang.Override
    public final boolean isInitialized() {
      // The same rule as RangeMessage.isInitialized: the end index is required and present items
      // must be initialized.
      if (!((bitField0_ & 0x00000002) == 0x00000002)) {
        return false;
      }
      if (((bitField0_ & 0x00000004) == 0x00000004) && !primaryItem_.isInitialized()) {
        return false;
      }
      if (((bitField0_ & 0x00000010) == 0x00000010) && !secondaryItem_.isInitialized()) {
        return false;
      }
      return extensionsAreInitialized();
    }
    @java.lang.Override
    public RangeMessage build() {
      RangeMessage result = buildPartial();
      // A missing end index, or an uninitialized nested item or extension, makes build throw here,
      // whereas buildPartial would return the incomplete message.
      if (!result.isInitialized()) {
        throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
      }
      return result;
    }

    public RangeMessage buildPartial() {
      RangeMessage result = new RangeMessage(this);
      // Every value is copied whatever its bit says; only the presence bits decide what counts as
      // set. The bit layout is the same on both sides, so builder bits 0x12 give result bits 0x12.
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
      // The nested message is shared by reference between the builder and the result.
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
    public Builder mergeFrom(RangeMessage other) {
      // The check compares identity, so an empty message that is a different object from the
      // default instance still goes through every field check below.
      if (other == RangeMessage.getDefaultInstance()) return this;
      if (other.hasStartIndex()) {
        setStartIndex(other.getStartIndex());
      }
      if (other.hasEndIndex()) {
        setEndIndex(other.getEndIndex());
      }
      if (other.hasPrimaryItem()) {
        // Nested items are merged into any existing value rather than replaced, while scalar
        // fields such as offset are simply overwritten.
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
      mergeExtensionFields(other);
      // The other message's unknown bytes are appended after this builder's own, so both sets are
      // kept.
      setUnknownFields(getUnknownFields().concat(other.unknownFields));
      return this;
    }

    @java.lang.Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      RangeMessage parsedMessage = null;
      try {
        // If parsing fails, the partial message from the exception is still merged in the finally
        // block before the exception is rethrown.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (RangeMessage) e.getUnfinishedMessage();
        throw e;
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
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

    public Builder mergePrimaryItem(StringListMessage value) {
      // The existing item is combined with value only when it is set and is not the default
      // instance; otherwise value is stored as is. For example, with no primary item yet, the
      // passed message is kept by reference.
      if (((bitField0_ & 0x00000004) == 0x00000004) &&
          primaryItem_ != StringListMessage.getDefaultInstance()) {
        primaryItem_ =
          StringListMessage.newBuilder(primaryItem_).mergeFrom(value).buildPartial();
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

    public Builder mergeSecondaryItem(StringListMessage value) {
      // Same rule as mergePrimaryItem, but for the secondary item and bit 0x10.
      if (((bitField0_ & 0x00000010) == 0x00000010) &&
          secondaryItem_ != StringListMessage.getDefaultInstance()) {
        secondaryItem_ =
          StringListMessage.newBuilder(secondaryItem_).mergeFrom(value).buildPartial();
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
