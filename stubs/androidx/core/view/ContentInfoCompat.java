// Stand-in for androidx.core's ContentInfoCompat over the platform's ContentInfo, with its builders.
package androidx.core.view;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class ContentInfoCompat {
    private final ContentInfo info;

    private ContentInfoCompat(ContentInfo info) {
        this.info = info;
    }

    public static ContentInfoCompat toContentInfoCompat(ContentInfo info) {
        return new ContentInfoCompat(info);
    }

    public ContentInfo toContentInfo() {
        return info;
    }

    public interface BuilderCompat {
        void setLinkUri(Uri linkUri);

        void setExtras(Bundle extras);

        ContentInfoCompat build();
    }

    /** The builder that fills the content by hand. */
    public static final class BuilderCompatImpl implements BuilderCompat {
        public ClipData mClip;
        public int mSource;
        Uri mLinkUri;
        Bundle mExtras;

        public void setLinkUri(Uri linkUri) {
            mLinkUri = linkUri;
        }

        public void setExtras(Bundle extras) {
            mExtras = extras;
        }

        public ContentInfoCompat build() {
            // Unlike androidx, this builds a platform ContentInfo, which is an API 31 class, so
            // this builder needs API 31 as well.
            return new ContentInfoCompat(new ContentInfo.Builder(mClip, mSource).setLinkUri(mLinkUri).setExtras(mExtras).build());
        }
    }

    /** The builder of API 31 and later, over the platform's builder. */
    public static final class BuilderCompat31Impl implements BuilderCompat {
        private final ContentInfo.Builder mPlatformBuilder;

        public BuilderCompat31Impl(ClipData clip, int source) {
            mPlatformBuilder = new ContentInfo.Builder(clip, source);
        }

        public void setLinkUri(Uri linkUri) {
            mPlatformBuilder.setLinkUri(linkUri);
        }

        public void setExtras(Bundle extras) {
            mPlatformBuilder.setExtras(extras);
        }

        public ContentInfoCompat build() {
            return new ContentInfoCompat(mPlatformBuilder.build());
        }
    }
}
