/*
 * Encodes and decodes a message that lists media and video proxy endpoints as IpInfo records, plus
 * a proxy type, a timestamp, a flag and a string map. The four leading ints and both endpoint
 * lists are read unconditionally on decode. proxyType, mTimestamp, flag and extraData are read
 * only while bytes remain, whereas marshall always writes them. size() must track marshall, and
 * seq/setSeq use mReqId.
 */
package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.svcapi.proto.IpInfo;

public class PReGetMediaServerRes implements IProtocol {
    
    public int mReqId;
    public int mSrcId;
    /**
     * On the wire mSid comes before mUid, the reverse of the order PReGetMediaServer uses.
     */
    public int mSid; 
    public int mUid; 

    public List<IpInfo> mMediaProxyInfo = new ArrayList<IpInfo>(); //IpInfo
    public List<IpInfo> mVideoProxyInfo = new ArrayList<IpInfo>(); //IpInfo

    public short proxyType;
    public int mTimestamp;
    public int flag;
    public Map<String, String> extraData = new HashMap<String, String>();

    public final static int PROXY_TYPE_MASK_MS_DIRECTOR = 1 << 0;
    public final static int PROXY_TYPE_MASK_VS_DIRECTOR = 1 << 1;
    public final static int mUri = 0x16c8;
    
    @Override
    public final int uri(){
        return mUri;
    }
 
    @Override
    public final int size(){
        int size = 16; //int*4
        size += ProtoCodec.sizeOfList(mMediaProxyInfo);
        size += ProtoCodec.sizeOfList(mVideoProxyInfo);
        size += ProtoCodec.sizeOfMap(extraData);
        // 2+4+4 are proxyType (a short), mTimestamp and flag, which are counted and written even
        // when they were absent on decode.
        size += 2+4+4;
        return size;
    }
    
    @Override
    public final void unmarshall(ByteBuffer byteBuffer)    {
        try {
            mReqId = byteBuffer.getInt();
            mSrcId = byteBuffer.getInt();
            mSid = byteBuffer.getInt();
            mUid = byteBuffer.getInt();
            // Unlike the fields below, the two lists are read without a hasRemaining check, so
            // they must be present in every message.
            ProtoCodec.readList(byteBuffer, mMediaProxyInfo, IpInfo.class);
            ProtoCodec.readList(byteBuffer, mVideoProxyInfo, IpInfo.class);

            // Each optional field is guarded by a one-byte check only. For example, 2 bytes left
            // fill proxyType and decoding stops, while 1 byte left makes getShort underflow into
            // InvalidProtocolData.
            if(byteBuffer.hasRemaining()) {
                proxyType = byteBuffer.getShort();
            }
            if(byteBuffer.hasRemaining()) {
                mTimestamp = byteBuffer.getInt();
            }
            if(byteBuffer.hasRemaining()) {
                flag = byteBuffer.getInt();
            }
            if(byteBuffer.hasRemaining()) {
                ProtoCodec.readMap(byteBuffer, extraData, String.class, String.class);
            }

        } catch (BufferUnderflowException e) {
            // InvalidProtocolData is thrown without being declared by the interface
            throw rethrow(new InvalidProtocolData(e));
        }
    }
    
    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer)    {
        byteBuffer.putInt(mReqId);
        byteBuffer.putInt(mSrcId);
        byteBuffer.putInt(mSid);
        byteBuffer.putInt(mUid);
        ProtoCodec.writeList(byteBuffer, mMediaProxyInfo, IpInfo.class);
        ProtoCodec.writeList(byteBuffer, mVideoProxyInfo, IpInfo.class);
        byteBuffer.putShort(proxyType);
        byteBuffer.putInt(mTimestamp);
        byteBuffer.putInt(flag);
        // extraData must stay last, because decoding reads it only when bytes remain after flag.
        ProtoCodec.writeMap(byteBuffer, extraData, String.class);
        return byteBuffer;
    }
    
    @Override
    public final int seq(){
        return mReqId;
    }

    @Override
    public final void setSeq(int s){
        mReqId = s;
    }

    @Override
    public final String toString(){
        StringBuilder sb = new StringBuilder();
        // Ids are masked so they print unsigned; each endpoint then follows on its own line,
        // tagged [MS] for the media list or [VS] for the video list.
        sb.append("mReqId:").append(mReqId&0xffffffffL).append(", ");
        sb.append("mSrcId:").append(mSrcId&0xffffffffL).append(", ");
        sb.append("mSid:").append(mSid&0xffffffffL).append(", ");
        sb.append("mUid:").append(mUid&0xffffffffL).append(", ");
        sb.append("proxyType:").append(proxyType).append(", ");
        sb.append("mTimestamp:").append(mTimestamp).append(", ");
        sb.append("flag:").append(flag).append(", ");
        sb.append("extraData:").append(extraData).append(", ");
        sb.append("mMediaProxyInfo size:").append(mMediaProxyInfo.size()).append(", ");
        sb.append("mVideoProxyInfo size:").append(mVideoProxyInfo.size()).append("\n");

        for (IpInfo ipInfo:mMediaProxyInfo){
            sb.append("[MS]").append(ipInfo.toString()).append("\n");
        }
        
        for (IpInfo ipInfo:mVideoProxyInfo){
            sb.append("[VS]").append(ipInfo.toString()).append("\n");
        }
        
        return sb.toString();
    }

    /**
     * Lets unmarshall raise InvalidProtocolData undeclared, using the same cast trick as the other
     * messages.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
