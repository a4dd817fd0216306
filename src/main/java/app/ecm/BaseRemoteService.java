/*
 * A remote-service base that calls its superclass with a null first argument and flags 0.
 */
package app.ecm;

public abstract class BaseRemoteService extends S1.b_2 implements ServiceInterface {

	public static final int DEFAULT_FLAGS = 0;
	protected BaseRemoteService() {
		super(null, DEFAULT_FLAGS);
	}
}
