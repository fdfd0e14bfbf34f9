/** The job tests run under Robolectric's native graphics, so that text is measured and drawn as on a device. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.weldefen.nypay;

import org.robolectric.annotation.GraphicsMode;
