/*
 * Holds a protobuf lite message with one repeated string field, field number 1, and moves it to
 * and from the wire format. PARSER calls the parsing constructor, which reads tags until the input
 * ends. It collects field 1 entries into a lazy string list and re-encodes every other field into
 * unknownFields. writeTo emits the strings first and the unknown bytes after them. Builder shares
 * string lists until the first change, then copies, and buildPartial freezes its list into the
 * message it returns.
 */
package app.message;

import java.io.IOException;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.Parser;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.AbstractMessageLite;

public final class StringListMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
  // Use StringListMessage.newBuilder() to construct.
  public StringListMessage(GeneratedMessageLite.Builder<StringListMessage, ?> builder) {
    super(builder);
    this.unknownFields = builder.getUnknownFields();
  }
  /**
   * Only the static block uses this constructor; strings stays null until initFields runs right
   * after it.
   */
  public StringListMessage(boolean noInit) { this.unknownFields = ByteString.EMPTY; }
  
  public static final StringListMessage defaultInstance;
  public static StringListMessage getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public StringListMessage getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public final ByteString unknownFields;
  public StringListMessage(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    initFields();
    // Bit 0 records that a fresh mutable list was created, because initFields left strings
    // pointing at the shared empty list, which must not be appended to.
    int mutable_bitField0_ = 0;
    ByteString.Output unknownFields =
        ByteString.newOutput();
    CodedOutputStream unknownFieldsCodedOutput =
        CodedOutputStream.newInstance(unknownFields, 1);
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 at the end of input.
          case 0:
            done = true;
            break;
          default: {
            // parseUnknownField returns false on an end-group tag, which also ends the loop.
            if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                     extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // A tag of 10 is (1 << 3) | 2, meaning field number 1 with the length-delimited wire
          // type.
          case 10: {
            // field 1, one length-delimited string per entry
            ByteString bs = input.readBytes();
            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
              strings = new LazyStringArrayList();
              mutable_bitField0_ |= 0x00000001;
            }
            // The raw bytes are stored and only decoded to a String when an entry is read.
            strings.add(bs);
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The partially parsed message is attached to the exception. Builder.mergeFrom reads it back
      // and merges it before rethrowing.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // This runs even when parsing fails, so a partial message still ends up with its collected
      // strings converted by getUnmodifiableView.
      if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
        strings = strings.getUnmodifiableView();
      }
      try {
        unknownFieldsCodedOutput.flush();
      } catch (IOException e) {
        // a failed flush is ignored
      } finally {
        // This is assigned whether or not the flush succeeded.
        this.unknownFields = unknownFields.toByteString();
      }
      makeExtensionsImmutable();
    }
  }
  public static Parser<StringListMessage> PARSER =
      new AbstractParser<StringListMessage>() {
    @Override
    public StringListMessage parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new StringListMessage(input, extensionRegistry);
    }
  };
  
  @Override
  public Parser<StringListMessage> getParserForType() {
    return PARSER;
  }
  
  public LazyStringList strings;
  public ProtocolStringList
      getStringList() {
    return strings;
  }
  public String getStrings(int index) {
    return strings.get(index);
  }
  public final void initFields() {
    strings = LazyStringArrayList.EMPTY;
  }
  /**
   * Takes the value -1 for not yet computed, 0 for false and 1 for true; with no required fields,
   * the first call sets it to 1.
   */
  public byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;
    
    memoizedIsInitialized = 1;
    return true;
  }
  
  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fills memoizedSerializedSize before any bytes are written.
    getSerializedSize();
    for (int i = 0; i < strings.size(); i++) {
      // Each entry is written as its own tag 10 record, so order is kept and an empty string still
      // costs a tag and a zero length.
      output.writeBytes(1, strings.getByteString(i));
    }
    output.writeRawBytes(unknownFields);
  }
  
  public int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;
    
    size = 0;
    {
      int dataSize = 0;
      for (int i = 0; i < strings.size(); i++) {
        dataSize += CodedOutputStream
          .computeBytesSizeNoTag(strings.getByteString(i));
      }
      size += dataSize;
      // Tag 10 fits in one varint byte, so each entry adds one byte. For ["ab", "c"], dataSize is
      // (1+2)+(1+1)=5, plus 2 tag bytes, giving 7 before unknown fields.
      size += 1 * getStringList().size();
    }
    size += unknownFields.size();
    // The size is cached for the life of the instance and is never recomputed.
    memoizedSerializedSize = size;
    return size;
  }
  
  public static StringListMessage.Builder newBuilder() { return StringListMessage.Builder.create(); }
  @Override
  public StringListMessage.Builder newBuilderForType() { return newBuilder(); }
  public static StringListMessage.Builder newBuilder(StringListMessage prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  @Override
  public StringListMessage.Builder toBuilder() { return newBuilder(this); }
  
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        StringListMessage, Builder>
      implements MessageLiteOrBuilder {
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
      // buildPartial freezes this builder's list, so a later add on either builder copies it first
      // instead of sharing changes.
      return create().mergeFrom(buildPartial());
    }

    @Override
    public StringListMessage getDefaultInstanceForType() {
      return StringListMessage.getDefaultInstance();
    }

    @Override
    public final boolean isInitialized() {
      // No required fields.
      return true;
    }
    
    @Override
    public StringListMessage build() {
      StringListMessage result = buildPartial();
      if (!result.isInitialized()) {
        throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
      }
      return result;
    }
    
    public StringListMessage buildPartial() {
      StringListMessage result = new StringListMessage(this);
      // The builder's own mutable list is wrapped read-only and the bit is cleared. The next add
      // on this builder then copies the list rather than altering the built message.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        strings = strings.getUnmodifiableView();
        bitField0_ = (bitField0_ & ~0x00000001);
      }
      result.strings = strings;
      return result;
    }
    
    @Override
    public Builder mergeFrom(StringListMessage other) {
      // The default instance holds no strings or unknown fields, so merging it changes nothing.
      if (other == StringListMessage.getDefaultInstance()) return this;
      if (!other.strings.isEmpty()) {
        if (strings.isEmpty()) {
          // The other message's read-only list is shared without copying. The bit is cleared so
          // that ensureStringsIsMutable copies it before any add.
          strings = other.strings;
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          ensureStringsIsMutable();
          strings.addAll(other.strings);
        }
        
      }
      // The other message's unknown bytes are appended after this builder's.
      setUnknownFields(getUnknownFields().concat(other.unknownFields));
      return this;
    }
    
    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      StringListMessage parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // The finally block still merges whatever was parsed before the exception propagates.
        parsedMessage = (StringListMessage) e.getUnfinishedMessage();
        throw e;
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Bit 0 is set only while strings is a mutable list owned by this builder.
     */
    public int bitField0_;
    
    public LazyStringList strings = LazyStringArrayList.EMPTY;
    public final void ensureStringsIsMutable() {
      if (!((bitField0_ & 0x00000001) == 0x00000001)) {
        // The copy keeps the existing entries, whether they came from the shared empty list or
        // from a merged message.
        strings = new LazyStringArrayList(strings);
        bitField0_ |= 0x00000001;
      }
    }
  }
  
  static {
    // The default instance has an empty string list and empty unknown fields.
    defaultInstance = new StringListMessage(true);
    defaultInstance.initFields();
  }
}
