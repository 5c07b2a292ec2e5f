package com.rennemex;

import java.text.SimpleDateFormat;
import java.util.ListResourceBundle;

/**
 * The resource Strings and objects of the application, read through
 * QConstants.getString and QConstants.getObject.
 * @see QConstants
 */
public class QResource extends ListResourceBundle
{
    protected Object[][] getContents()
    {
        return new Object[][]
        {
            // Names of the settings in local.properties
            { "node_browser_location", "node.browser.location" },
            { "warn_display_key", "node.option.warning.display" },
            { "node_option_warning_persist_enable", "node.option.warning.persist.enable" },
            { "node_option_config_change_persist_enable", "node.option.config.change.persist.enable" },
            { "node_log", "node.log" },
            { "node_log_warning", "node.log.warning" },
            { "node_alarm_log_size", "node.alarm.log.size" },
            { "node_log_size", "node.log.size" },

            // File names
            { "alarms_txt", "alarms.txt" },
            { "events_txt", "events.txt" },
            { "hosts_txt", "hosts.txt" },
            { "iexplore_exe", "iexplore.exe" },

            // Log entries: the date format prints no ',', which separates the fields
            { "date_formatter", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") },
            { "_t_n_r_", ",\t\n\r" },
            { "line_separator", "line.separator" },

            // Option values
            { "true", "true" },
            { "false", "false" },
            { "config_alarm_auto", "auto" },
            { "config_alarm_confirm", "confirm" },
            { "config_alarm_ignore", "ignore" },

            // Severity names
            { "info_alarm", "Information" },
            { "warning_alarm", "Warning" },
            { "bad_alarm", "Bad" },
            { "unknown_alarm", "Unknown" },

            // Type names
            { "hba", "HBA" },
            { "fibre_switch", "Fibre Channel Switch" },
            { "infiniband", "InfiniBand Switch" },
            { "raid", "RAID" },
            { "application", "Application" },
        };
    }
}
