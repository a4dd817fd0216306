package app.ui.listeners;

import app.ecm.NetworkClient;

import de.galrimex.ecm.MainActivity;
import de.galrimex.ecm.data.Coupon;

import java.util.function.Consumer;

/**
 * Per-element actions of forEach calls, chosen by kind. Kind 0: a coupon whose rating changed
 * while offline is sent to the ratings server (TaskRunner kind 27).
 */
public final class ViewConsumer implements Consumer<Object> {
    public final int kind;
    public final Object target;

    public ViewConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object element) {
        switch (kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) target;
                Coupon coupon = (Coupon) element;
                NetworkClient.syncVote(mainActivity, coupon, coupon.ratingUser, mainActivity.viewModel);
                break;
            }
        }
    }
}
