// Stand-in for androidx.fragment.app.SpecialEffectsController.Operation (androidx.fragment); no job runs through it.
package app.fragments;

public class FragmentEffect {
}
