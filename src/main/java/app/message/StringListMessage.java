package app.message;

import java.io.IOException;

import o00ooOO.o00O;
import o00ooOO.o00OO00O_2;
import o00ooOO.o00OO0O0_2;
import o00ooOO.o00OO0OO_2;
import o00ooOO.o00OOO00_2;
import o00ooOO.o00OOO0O_2;
import o00ooOO.o00OOOOo_2;
import o00ooOO.o00Oo00_2;
import o00ooOO.o0O0o_2;
import o00ooOO.o0oOOo_2;
import o00ooOO.oo00oO_2;
import o00ooOO.oo0O_2;
import o00ooOO.oo0oOO0_2;

public final class StringListMessage extends o00OOO00_2 implements oo00oO_2 {
  // Use StringListMessage.newBuilder() to construct.
  public StringListMessage(o00OOO00_2.OooO0O0_2<StringListMessage, ?> builder) {
    super(builder);
    this.unknownFields = builder.OooOO0O();
  }
  public StringListMessage(boolean noInit) { this.unknownFields = o00OO00O_2.OooO0Oo; }
  
  public static final StringListMessage defaultInstance;
  public static StringListMessage getDefaultInstance() {
    return defaultInstance;
  }
  
  public final o00OO00O_2 unknownFields;
  public StringListMessage(
      o00OO0O0_2 input,
      oo0O_2 extensionRegistry)
      throws o00OOO0O_2 {
    initFields();
    int mutable_bitField0_ = 0;
    o00OO00O_2.OooO0O0_2 unknownFields =
        o00OO00O_2.OooOo00();
    o00OO0OO_2 unknownFieldsCodedOutput =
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
            if (!OooOOOo(input, unknownFieldsCodedOutput,
                                     extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // Tag 10 is field 1 with wire type 2: (1 << 3) | 2 = 10.
          case 10: {
            // field 1, one length-delimited string per entry
            o00OO00O_2 bs = input.OooOO0o();
            // Bit 0 set means this parse already replaced the shared empty default with its own
            // list. The first tag-10 entry creates that list so nothing is appended to the
            // default.
            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
              strings = new o00OOOOo_2();
              mutable_bitField0_ |= 0x00000001;
            }
            strings.OooOOOo(bs);
            break;
          }
        }
      }
    } catch (o00OOO0O_2 e) {
      // The partially parsed message is attached to the exception. Builder.OooO0o0 reads it back
      // and merges it before rethrowing.
      throw e.OooO(this);
    } catch (IOException e) {
      throw new o00OOO0O_2(
          e.getMessage()).OooO(this);
    } finally {
      // This runs even when parsing fails, so a partial message still ends up with its collected
      // strings converted by OooOO0o.
      if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
        strings = strings.OooOO0o();
      }
      try {
        unknownFieldsCodedOutput.Oooo0();
      } catch (IOException e) {
        // a failed flush is ignored
      } finally {
        // The unknown fields are assigned even if the flush above throws, so the field is never
        // left unset.
        this.unknownFields = unknownFields.OooO();
      }
      OooOOO0();
    }
  }
  public static o0oOOo_2<StringListMessage> PARSER =
      new o00O<StringListMessage>() {
    @Override
    public StringListMessage OooO00o(
        o00OO0O0_2 input,
        oo0O_2 extensionRegistry)
        throws o00OOO0O_2 {
      return new StringListMessage(input, extensionRegistry);
    }
  };
  
  @Override
  public o0oOOo_2<StringListMessage> OooO0oO() {
    return PARSER;
  }
  
  public o00Oo00_2 strings;
  public o0O0o_2
      getStringList() {
    return strings;
  }
  public String getStrings(int index) {
    return strings.get(index);
  }
  public final void initFields() {
    strings = o00OOOOo_2.OooO0o0;
  }
  public byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;
    
    // The message has no required fields, so it is always initialized and build() never throws
    // here.
    memoizedIsInitialized = 1;
    return true;
  }
  
  @Override
  public void OooO0OO(o00OO0OO_2 output)
                      throws IOException {
    // The size is computed first so the cached size is filled before any bytes are written.
    OooO0Oo();
    for (int i = 0; i < strings.size(); i++) {
      output.Oooo0oo(1, strings.OooOO0(i));
    }
    output.OoooooO(unknownFields);
  }
  
  public int memoizedSerializedSize = -1;
  @Override
  public int OooO0Oo() {
    int size = memoizedSerializedSize;
    // A value of -1 means the size has not been computed yet. Any other value is reused, so the
    // fields must not change after the first call.
    if (size != -1) return size;
    
    size = 0;
    {
      int dataSize = 0;
      for (int i = 0; i < strings.size(); i++) {
        dataSize += o00OO0OO_2
          .OooO0o0(strings.OooOO0(i));
      }
      size += dataSize;
      // Each entry carries a one-byte tag, since 10 fits in one varint byte. For example, three
      // strings add 3 bytes.
      size += 1 * getStringList().size();
    }
    size += unknownFields.size();
    memoizedSerializedSize = size;
    return size;
  }
  
  public static StringListMessage.Builder newBuilder() { return StringListMessage.Builder.create(); }
  @Override
  public StringListMessage.Builder OooO0o() { return newBuilder(); }
  public static StringListMessage.Builder newBuilder(StringListMessage prototype) {
    return newBuilder().OooOO0o(prototype);
  }
  @Override
  public StringListMessage.Builder OooO0O0() { return newBuilder(this); }
  
  public static final class Builder extends
      o00OOO00_2.OooO0O0_2<
        StringListMessage, Builder>
      implements oo00oO_2 {
    // Construct using StringListMessage.newBuilder()
    public Builder() {
      maybeForceBuilderInitialization();
    }
    public final void maybeForceBuilderInitialization() {
    }
    public static Builder create() {
      return new Builder();
    }
    
    @Override
    public Builder clone() {
      return create().OooOO0o(buildPartial());
    }
    
    @Override
    public StringListMessage build() {
      StringListMessage result = buildPartial();
      if (!result.isInitialized()) {
        throw oo0oOO0_2.OooO00o_2.OooO(result);
      }
      return result;
    }
    
    public StringListMessage buildPartial() {
      StringListMessage result = new StringListMessage(this);
      // Once the list is handed to the result, bit 0 is cleared. A later edit through
      // ensureStringsIsMutable then copies the list first instead of changing the built message.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        strings = strings.OooOO0o();
        bitField0_ = (bitField0_ & ~0x00000001);
      }
      result.strings = strings;
      return result;
    }
    
    @Override
    public Builder OooOO0o(StringListMessage other) {
      // Merging the default instance changes nothing.
      if (other == StringListMessage.getDefaultInstance()) return this;
      if (!other.strings.isEmpty()) {
        // When this builder's list is empty, the other message's list is shared rather than
        // copied. Bit 0 is cleared so a later add copies it first.
        if (strings.isEmpty()) {
          strings = other.strings;
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          ensureStringsIsMutable();
          strings.addAll(other.strings);
        }
        
      }
      OooOOO0(OooOO0O().OooO0OO(other.unknownFields));
      return this;
    }
    
    @Override
    public Builder OooO0o0(
        o00OO0O0_2 input,
        oo0O_2 extensionRegistry)
        throws IOException {
      StringListMessage parsedMessage = null;
      try {
        parsedMessage = PARSER.OooO00o(input, extensionRegistry);
      } catch (o00OOO0O_2 e) {
        parsedMessage = (StringListMessage) e.OooO00o();
        throw e;
      } finally {
        if (parsedMessage != null) {
          OooOO0o(parsedMessage);
        }
      }
      return this;
    }
    public int bitField0_;
    
    public o00Oo00_2 strings = o00OOOOo_2.OooO0o0;
    public final void ensureStringsIsMutable() {
      // The list is copied only while bit 0 is clear. After that, the builder owns the list and
      // edits it in place.
      if (!((bitField0_ & 0x00000001) == 0x00000001)) {
        strings = new o00OOOOo_2(strings);
        bitField0_ |= 0x00000001;
      }
    }
  }
  
  static {
    // The default instance skips normal setup. initFields then gives it the shared empty list.
    defaultInstance = new StringListMessage(true);
    defaultInstance.initFields();
  }
}
