package com.kyzh.sdk2.utils.sensor;

public interface SensorChange {
    void onChange();
}
