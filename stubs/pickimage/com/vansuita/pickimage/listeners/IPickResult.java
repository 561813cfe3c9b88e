/*
 * Stand-in for PickImage (com.github.jrvansuita:PickImage), which no registry here serves: told what the user
 * picked (or the error) once the pick dialog is done.
 */
package com.vansuita.pickimage.listeners;

import com.vansuita.pickimage.bean.PickResult;

public interface IPickResult {
    void onPickResult(PickResult pickResult);
}
