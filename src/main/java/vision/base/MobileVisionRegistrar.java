/*
 * Serves two roles: as a failure listener, it logs errors from the vision base's resource
 * registration. As a component registrar, its create returns a new registrar only when no
 * VisionComponent is registered in the container.
 */
package vision.base;

import components.ComponentContainer;
import components.ComponentRegistrar;
import app.tasks.IteratorHelper;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.Iterator;
import java.util.Set;

public final class MobileVisionRegistrar
    implements OnFailureListener,
        ComponentRegistrar {
  /**
   * The instance MobileVisionBase attaches as its failure listener.
   */
  public static final MobileVisionRegistrar registrarInstance = new MobileVisionRegistrar();

  public static final MobileVisionRegistrar preloadInstance = new MobileVisionRegistrar();

  @Override
  public void onFailure(Exception e) {
    MobileVisionBase.LOG.error("MobileVisionBase", "Error preloading model resource", e);
  }

  @Override
  public Object create(ComponentContainer container) {
    Set s = container.getAllOf(VisionComponent.class);
    MobileVisionRegistrar registrar = new MobileVisionRegistrar();
    Iterator it = s.iterator();
    // Fails on the first registered component.
    if (it.hasNext()) {
      throw IteratorHelper.errorFromNext(it);
    }
    // Reached only when the container's VisionComponent set is empty.
    return registrar;
  }
}
