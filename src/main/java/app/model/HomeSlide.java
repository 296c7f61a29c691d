/*
 * Carries one slide's values and flattens them into a Parcel and back. writeToParcel and the
 * Parcel constructor must use the same order: four strings (title, type, content, thumbnail), then
 * one byte for the video flag. Changing one side without the other shifts every later value.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Home slide: title, type ("1" = image), content (image or video address), thumbnail, video flag.
 * Passed to the video screen as an Intent extra.
 */
public class HomeSlide implements Parcelable {

    private String title;
    private String type;
    private String content;
    private String thumbnailUrl;
    private boolean video;

    public HomeSlide(String title, String type, String content, String thumbnailUrl, boolean video) {
        this.title = title;
        this.type = type;
        this.content = content;
        this.thumbnailUrl = thumbnailUrl;
        this.video = video;
    }

    protected HomeSlide(Parcel in) {
        title = in.readString();
        type = in.readString();
        content = in.readString();
        thumbnailUrl = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        video = in.readByte() != 0;
    }

    /**
     * Android calls createFromParcel to rebuild a slide, and newArray for arrays of slides, when
     * unparcelling.
     */
    public static final Creator<HomeSlide> CREATOR = new Creator<HomeSlide>() {
        @Override
        public HomeSlide createFromParcel(Parcel in) {
            return new HomeSlide(in);
        }

        @Override
        public HomeSlide[] newArray(int size) {
            return new HomeSlide[size];
        }
    };

    public String getTitle() {
        return title;
    }

    /**
     * Both getImageUrl and getVideoUrl return content; type has no getter and is only carried
     * through the parcel.
     */
    public String getImageUrl() {
        return content;
    }

    public String getVideoUrl() {
        return content;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public boolean isVideo() {
        return video;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(content);
        dest.writeString(thumbnailUrl);
        dest.writeByte((byte) (video ? 1 : 0));
    }
}
