/*
 * Reads event lines from a file and hands the parsed events to ChaosTricksClient. readFileInList
 * returns the file's lines as UTF-8, can empty the file after reading, and creates it when
 * missing. readEvent skips blank lines, parses the rest into EventDataFromApp objects and adds
 * them as one batch, returning whether any were added.
 */
package bft.chaostricksmod.ClientSide.EventsRunner.Reader;

import bft.chaostricksmod.ChaosTricksClient;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class EventReader {
    public static final EventReader instance = new EventReader();

    public List<String> readFileInList(String filePath, boolean isNeedClear) {
        List<String> lines = Collections.emptyList();
        try {
            Path path = Paths.get(filePath);

            boolean isExist = Files.exists(path);
            if (isExist) {
                lines = Files.readAllLines(path, StandardCharsets.UTF_8);
                if (isNeedClear && !lines.isEmpty()) {
                    // Opening a PrintWriter truncates the file; this is done only when lines were
                    // read, so an empty file is left alone.
                    new PrintWriter(filePath).close();
                }
            } else {
                // A missing file is created empty and the empty list is returned.
                Files.createFile(path);
            }
        } catch (IOException e) {
            // If the read succeeded but truncation failed, the lines already read are still
            // returned.
            ChaosTricksClient.logger.error("ChaosTricksClient read error: ", e);
        }

        return lines;
    }

    public boolean readEvent(String filePath, boolean isNeedClear) {
        List<String> list = readFileInList(filePath, isNeedClear);

        Iterator<String> itr = list.iterator();

        List<EventDataFromApp> eventsList = new ArrayList<>();

        String line;
        while (itr.hasNext()) {
            try {
                line = itr.next();
                if (line == null || (line.trim().isEmpty())) {
                    continue;
                }

                EventDataFromApp eventDataFromApp = new EventDataFromApp(line);
                eventsList.add(eventDataFromApp);
            } catch (Exception e) {
                ChaosTricksClient.logger.error("ChaosTricksClient readEvent: ", e);
                e.printStackTrace();
            }
        }

        if (!eventsList.isEmpty()) {
            ChaosTricksClient.addEvents(eventsList);
            return true;
        }
        return false;
    }
}
