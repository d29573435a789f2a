/*
 * Response holding a list of medals, null unless filled.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Medals;

import java.util.List;

public class MedalsListP extends BaseProtocol {

    private List<Medals> medals;

    public List<Medals> getMedals() {
        return medals;
    }
}
