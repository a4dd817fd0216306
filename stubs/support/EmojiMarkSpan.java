// Stand-in for androidx.emoji2.text.EmojiSpan; no job runs through it.
package support;

public class EmojiMarkSpan {
}
