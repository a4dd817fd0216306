/*
 * Scans ShopCouponRelation rows and records two facts in flags the caller owns: a relation with
 * cardId -1 sets foundFlag, and one whose cardId equals targetId clears pendingFlag. Each flag
 * only moves one way, so the outcome does not depend on row order.
 */
package app.coupon;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public final class StatusFlagUpdater implements Consumer
{
    public final AtomicBoolean foundFlag;
    public final int           targetId;
    public final AtomicBoolean pendingFlag;

    public StatusFlagUpdater( AtomicBoolean foundFlag, int targetId,
            AtomicBoolean pendingFlag )
    {
        this.foundFlag = foundFlag; this.targetId = targetId;
        this.pendingFlag = pendingFlag;
    }

    @Override
    public void accept( Object o )
    {
        ShopCouponRelation relation = (ShopCouponRelation) o;
        // -1 is tested first, so a targetId of -1 never clears pendingFlag.
        if( relation.cardId == -1 ) { foundFlag.set( true ); }
        else if( relation.cardId == targetId ) { pendingFlag.set( false ); }
    }
}
