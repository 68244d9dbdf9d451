/* Stand-in for the in-app billing service. */
package com.elberio.mp3converter.billing;

import java.util.List;

public interface InventoryListener {
    void onQueryInventoryFinished(boolean success, List<Purchase> purchases);
}
