package bft.chaostricksmod.ClientSide.EventsRunner.Data;

public class CommandData {
    public CommandData(String cmd, long t){
        command = cmd;
        time = t;
    }

    public String command = "";
    public long time = 0;
}
