/*
 * Defines a serializable base type for overwall addresses; the only subclass shown stores a
 * websocket URL and its settings. That subclass copies five plain values out of an OwUrl when it
 * is constructed and rebuilds a fresh OwUrl from them whenever url() is called. Its equality and
 * hash cover all five values.
 */
package sg.cymeza.voicechat.svcapi.network;

import sg.cymeza.voicechat.StringKeys;

import java.io.Serializable;
import java.util.Arrays;

import sg.cymeza.voicechat.overwall.config.OwUrl;

public abstract class OverwallAddrEntity implements Serializable {
    public static class WebsocketAddrEntity extends OverwallAddrEntity {
        /**
         * Fixed serialization version for the five stored fields.
         */
        private static final long serialVersionUID = 1L;
        String mUrl;
        String mDfDomain;
        String mTlsConfName;
        int mExternalClient;
        int mDfMode;

        /**
         * Copies the values out of owUrl instead of holding the object, so later changes to owUrl
         * do not affect this entity.
         */
        public WebsocketAddrEntity(OwUrl owUrl) {
            mUrl = owUrl.getUrl();
            mDfDomain = owUrl.getDfDomain();
            mTlsConfName = owUrl.getTlsConfName();
            mExternalClient = owUrl.getExternalClient();
            mDfMode = owUrl.getDfMode();
        }

        public OwUrl url() {
            // Builds a new OwUrl on every call from the stored values.
            return new OwUrl(mUrl, mDfDomain, mTlsConfName, mExternalClient, mDfMode);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // getClass rather than instanceof, so instances of different subclasses never compare
            // equal.
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            WebsocketAddrEntity that = (WebsocketAddrEntity) obj;

            return (mUrl == null ? that.mUrl == null : mUrl.equals(that.mUrl))
                    && (mDfDomain == null ? that.mDfDomain == null : mDfDomain.equals(that.mDfDomain))
                    && (mTlsConfName == null ? that.mTlsConfName == null : mTlsConfName.equals(that.mTlsConfName))
                    && mExternalClient == that.mExternalClient
                    && mDfMode == that.mDfMode;
        }

        @Override
        public int hashCode() {
            // Hashes the same five values that equals compares, with the ints autoboxed.
            return Arrays.hashCode(new Object[]{mUrl, mDfDomain, mTlsConfName, mExternalClient, mDfMode});
        }

        @Override
        public String toString() {
            // mDfMode is passed separately to StringKeys.appendLongAndChar together with the
            // closing brace.
            return StringKeys.appendLongAndChar(new StringBuilder("websocket{")
                    .append("url=").append(mUrl)
                    .append("mDfDomian=").append(mDfDomain)
                    .append("mTlsConfName=").append(mTlsConfName)
                    .append("mExternalClient=").append(mExternalClient)
                    .append("mDfMode="), mDfMode, '}');
        }
    }
}
