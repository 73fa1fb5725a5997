/*
 * An IDCAManager that assigns a fresh IDCASource as its data source when constructed.
 */
package com.selsatra.web.biz_mobile_room;

import com.selsatra.model_idcas.manager.IDCAManager;
import com.selsatra.model_idcas.manager.IDCASource;

public class CRoomManager extends IDCAManager {
    public CRoomManager() {
        source = new IDCASource();
    }
}
