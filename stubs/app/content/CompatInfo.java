// Stand-in for androidx.core.view.ContentInfoCompat (androidx.core) under the name DispatchAdapter's
// commitContent copy uses; no job runs through it.
package app.content;

public class CompatInfo {
}
