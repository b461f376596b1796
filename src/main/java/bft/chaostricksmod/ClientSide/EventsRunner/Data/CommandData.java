/*
 * One queued command and its delay in milliseconds, which EventHandler counts down in place.
 */
package bft.chaostricksmod.ClientSide.EventsRunner.Data;

public class CommandData {
    public CommandData(String command, long time){
        this.command = command;
        this.time = time;
    }

    public String command = "";
    public long time = 0;
}
