// Stand-in for androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback (emoji2); no job runs through it.
package app.ecm;

import app.coupon.ActionModeWrapper;

public abstract class LoadCallback {
    public abstract void onLoaded(ActionModeWrapper repo);

    public abstract void onFailed(Throwable throwable);
}
