/*
 * Decodes a reply carrying resCode, appId, phone, seqId and pinCode, in that order, and maps
 * buffer underflow to InvalidProtocolData. marshall and size both throw
 * UnsupportedOperationException, so the object can only be read, and toString falls back to
 * Object's default.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_AudioAuthCodeRes implements IProtocol {

  public static final int URI = 781057;
  public int resCode;
  public int appId;
  public String phone;
  public int seqId;
  public int pinCode;

  @Override
  public final int uri() {
    return URI;
  }

  @Override
  public final void unmarshall(ByteBuffer data) {
    try {
      resCode = data.getInt();
      appId = data.getInt();
      phone = ProtoCodec.getString(data);
      // seqId comes after the phone string, so its offset depends on that string's encoded length.
      seqId = data.getInt();
      pinCode = data.getInt();
    } catch (BufferUnderflowException e) {
      throw new InvalidProtocolData(e);
    }
  }

  @Override
  public final ByteBuffer marshall(ByteBuffer data) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final int seq() {
    return seqId;
  }

  @Override
  public final void setSeq(int seq) {
    seqId = seq;
  }

  @Override
  public final int size() {
    // Throws instead of returning 0, so any code that asks this object for its length fails
    // immediately.
    throw new UnsupportedOperationException();
  }
}
