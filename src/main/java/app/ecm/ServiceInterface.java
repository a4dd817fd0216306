/*
 * A marker interface, adding nothing to IInterface, shared by the service classes.
 */
package app.ecm;

import android.os.IInterface;

public interface ServiceInterface extends IInterface {
}
