/*
 * Final subclass that passes an Android Bundle and a name straight to BundleHolder's constructor,
 * adding nothing.
 */
package app.game;

import android.os.Bundle;

public final class BundleSession extends BundleHolder {
   public BundleSession(Bundle bundle, String name) {
      super(bundle, name);
   }
}
