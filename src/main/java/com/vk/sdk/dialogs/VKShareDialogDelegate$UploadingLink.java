/*
 * Carries a link's title and URL between components as a Parcelable. Both strings are written and
 * read in the same order, title then URL. CREATOR rebuilds an instance through the two-argument
 * Parcel constructor.
 */
package com.vk.sdk.dialogs;

import android.os.Parcel;
import android.os.Parcelable;

import sg.cymeza.voicechat.VkRequestHandler;

class VKShareDialogDelegate$UploadingLink implements Parcelable {
    /**
     * The Parcelable contract requires this CREATOR. createFromParcel passes null as the second
     * argument, and that constructor only delegates to the private one.
     */
    public static final Parcelable.Creator<VKShareDialogDelegate$UploadingLink> CREATOR = new Parcelable.Creator<VKShareDialogDelegate$UploadingLink>() {
        public final VKShareDialogDelegate$UploadingLink[] newArray(int size) {
            return new VKShareDialogDelegate$UploadingLink[size];
        }

        public final VKShareDialogDelegate$UploadingLink createFromParcel(Parcel parcel) {
            return new VKShareDialogDelegate$UploadingLink(parcel, null);
        }
    };
    public String linkTitle;
    public String linkUrl;

    /**
     * The read order must match writeToParcel. Reading URL before title would swap the two fields.
     */
    private VKShareDialogDelegate$UploadingLink(Parcel source) {
        this.linkTitle = source.readString();
        this.linkUrl = source.readString();
    }

    public VKShareDialogDelegate$UploadingLink(Parcel source, VkRequestHandler accessMarker) {
        this(source);
    }

    public VKShareDialogDelegate$UploadingLink(String title, String linkUrl) {
        this.linkTitle = title;
        this.linkUrl = linkUrl;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.linkTitle);
        dest.writeString(this.linkUrl);
    }
}
