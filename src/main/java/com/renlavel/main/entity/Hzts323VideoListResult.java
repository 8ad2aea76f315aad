/*
 * Holds a serializable list of TVideoFile entries in one public field.
 */
package com.renlavel.main.entity;

import com.Player.Source.TVideoFile;

import java.io.Serializable;
import java.util.List;

public class Hzts323VideoListResult implements Serializable {

    public List<TVideoFile> multiData;


}
