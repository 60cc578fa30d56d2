// Stand-in for the galnoria BLE-mesh SDK layer (not served by any registry; names kept as the code uses them): the short name under which the code also implements EventListener.
package com.galnoria.mesh;

public interface c0<T> extends EventListener<T> {
}
