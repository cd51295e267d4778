package org.alex.analytics.biz.core.domain;

import java.io.Serializable;

/** A stored SDK log line (EventFileStore.persistLogData/readLogData). */
public class LogData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String line;
}
