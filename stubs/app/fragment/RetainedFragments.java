// Stand-in for androidx.fragment.app.FragmentManagerViewModel (androidx.fragment), the retained-fragment
// set of the FragmentStore copy in app.coupon.FragmentRegistry; no job runs through it.
package app.fragment;

public class RetainedFragments {
}
