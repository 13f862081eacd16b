/*
 * Holds a user's profile fields (names, email, avatar, verification flag, gender, birthday,
 * hometown, schools, companies) plus an auth type and a login type, and carries them between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must handle fields
 * in the same order, because a parcel is read back by position and not by name. Setters return the
 * instance so a profile can be built in one chained expression.
 */
package sg.dalvadex.live.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import sg.dalvadex.live.aidl.Company;
import sg.dalvadex.live.aidl.School;

public class User3rdInfo implements Parcelable {

    /**
     * Defaults apply only through the no-arg constructor: authType starts at 1 and gender at "2".
     * A parcel always overwrites both.
     */
    private int         authType       = 1;
    private String      uniqueName;
    private String      nickName;
    private String      email;
    private String      avtarUrl;
    private boolean     isVerified;
    private String      gender         = "2";
    private String      birthday;
    private String      hometown;
    private List<School>  schools;
    private List<Company> companies;

    /**
     * Exposed through getType and setType, not through methods named after the field.
     */
    private int         loginType;

    public User3rdInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: an int, four strings, a
     * byte, three strings, two typed lists, then an int. Adding a field on one side only misaligns
     * every field read after it.
     */
    public User3rdInfo(Parcel in) {
        authType = in.readInt();
        uniqueName = in.readString();
        nickName = in.readString();
        email = in.readString();
        avtarUrl = in.readString();
        // The flag travels as one byte, and any non-zero value reads back as true.
        isVerified = in.readByte() != 0;
        gender = in.readString();
        birthday = in.readString();
        hometown = in.readString();
        // A list written as null comes back as null, not as an empty list. Each element is rebuilt
        // through its own CREATOR.
        schools = in.createTypedArrayList(School.CREATOR);
        companies = in.createTypedArrayList(Company.CREATOR);
        loginType = in.readInt();
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(authType);
        dest.writeString(uniqueName);
        dest.writeString(nickName);
        dest.writeString(email);
        dest.writeString(avtarUrl);
        dest.writeByte((byte) (isVerified ? 1 : 0));
        dest.writeString(gender);
        dest.writeString(birthday);
        dest.writeString(hometown);
        dest.writeTypedList(schools);
        dest.writeTypedList(companies);
        dest.writeInt(loginType);
    }

    /**
     * Android needs this static CREATOR to rebuild instances, and newArray serves callers that
     * unparcel whole arrays.
     */
    public static final Parcelable.Creator<User3rdInfo> CREATOR = new Parcelable.Creator<User3rdInfo>() {

        @Override
        public User3rdInfo createFromParcel(Parcel source) {
            return new User3rdInfo(source);
        }

        @Override
        public User3rdInfo[] newArray(int size) {
            return new User3rdInfo[size];
        }
    };

    public int getAuthType() {
        return authType;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvtarUrl() {
        return avtarUrl;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public String getGender() {
        return gender;
    }

    public String getEmail() {
        return email;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getHometown() {
        return hometown;
    }

    public List<School> getSchools() {
        return schools;
    }

    public List<Company> getCompanies() {
        return companies;
    }

    public User3rdInfo setAuthType(int authType) {
        this.authType = authType;
        return this;
    }

    public User3rdInfo setUniqueName(String uniqueName) {
        this.uniqueName = uniqueName;
        return this;
    }

    public User3rdInfo setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public User3rdInfo setEmail(String email) {
        this.email = email;
        return this;
    }

    public User3rdInfo setAvtarUrl(String avtarUrl) {
        this.avtarUrl = avtarUrl;
        return this;
    }

    public int getType() {
        return loginType;
    }

    public User3rdInfo setType(int type) {
        this.loginType = type;
        return this;
    }

    public User3rdInfo setVerified(boolean verified) {
        isVerified = verified;
        return this;
    }

    public User3rdInfo setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public User3rdInfo setBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public User3rdInfo setHometown(String hometown) {
        this.hometown = hometown;
        return this;
    }

    public User3rdInfo setSchools(List<School> schools) {
        this.schools = schools;
        return this;
    }

    public User3rdInfo setCompanies(List<Company> companies) {
        this.companies = companies;
        return this;
    }

    @Override
    public String toString() {
        // Email is not included in this text. The other fields appear in declaration order, with
        // loginType last.
        return new StringBuilder("User3rdInfo{")
                .append("authType=").append(authType)
                .append(", uniqueName='").append(uniqueName).append('\'')
                .append(", nickName='").append(nickName).append('\'')
                .append(", avtarUrl='").append(avtarUrl).append('\'')
                .append(", isVerified=").append(isVerified)
                .append(", gender='").append(gender).append('\'')
                .append(", birthday='").append(birthday).append('\'')
                .append(", hometown='").append(hometown).append('\'')
                .append(", schools=").append(schools)
                .append(", companies=").append(companies)
                .append(", loginType=").append(loginType).append('}').toString();
    }
}
