/*
 * Parses one line of key=value items joined by & into four string fields, matching the keys
 * eventid, username, cost and lang without regard to case. Unknown keys are logged and ignored.
 * Any exception is logged and keeps whatever fields were set so far, leaving the rest empty.
 * toString lists all four fields for logging.
 */
package bft.chaostricksmod.ClientSide.EventsRunner.Reader;

import bft.chaostricksmod.ChaosTricksClient;

import java.util.Locale;

public class EventDataFromApp {
    public String EventID = "";
    public String UserName = "";
    public String Lang = "";
    public String Cost = "";

    @Override
    public String toString() {
        return "EventDataFromApp{ EventID='" + EventID + '\'' +
                ", UserName='" + UserName + '\'' +
                ", Lang='" + Lang + '\'' +
                ", Cost='" + Cost + '\'' +
                " }";
    }

    //region Special Chars
    private String decode(String word)
    {
        if (word == null)
        {
            return "";
        }

        // Runs after splitting, so these markers let a literal = or & survive inside a key or
        // value.
        return word
                .replace("%encode_equal%", "=")
                .replace("%encode_amp%", "&");
    }
    //endregion


    public EventDataFromApp(String data) {
        try {
            String[] items = data
                    .trim()
                    .split("&");

            for (String item : items) {
                String[] parsedData = item.split("=");

                // Items without exactly two parts are skipped: cost=5=x splits into three, and
                // lang= into one because split drops trailing empty strings.
                if (parsedData.length == 2) {
                    String key = decode(parsedData[0]);
                    String value = decode(parsedData[1]);

                    switch (key.toLowerCase(Locale.ENGLISH)) {
                        case "eventid": {
                            this.EventID = value;
                            break;
                        }
                        case "username": {
                            this.UserName = value;
                            break;
                        }
                        case "cost": {
                            this.Cost = value;
                            break;
                        }
                        case "lang": {
                            this.Lang = value;
                            break;
                        }
                        default: {
                            ChaosTricksClient.logger.warn("ChaosTricksClient EventDataFromApp found unknown key: {}", key);
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ChaosTricksClient.logger.error("ChaosTricksClient EventDataFromApp error: ", ex);
        }
    }
}
