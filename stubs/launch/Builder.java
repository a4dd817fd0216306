// Stand-in for com.android.billingclient.api.BillingFlowParams (billing); no job runs through it.
package launch;

import billing.UpdateParams;

import com.google.android.gms.internal.play_billing.zzai;

import java.util.ArrayList;

public class Builder {
    public boolean hasPackageName;
    public UpdateParams updateParams;
    public ArrayList extraParams;
    public zzai productList;
}
