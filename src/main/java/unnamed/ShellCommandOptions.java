package unnamed;

import java.util.HashMap;

/** Shell command options */
public final class ShellCommandOptions extends Transfer {
    /** Command to run */
    public String command = null;

    public ShellCommandOptions() {
        setType(EXTENSION_SEND_COMMAND);
    }

    /**
     * Get the command for this transfer.
     *
     * @return The command.
     */
    public final String getCommand() {
        return command;
    }

    /**
     * Deserialize options.
     *
     * @param map Options map.
     */
    @Override
    public final void applyOptions(final HashMap map) {
        super.applyOptions(map);

        if (map.containsKey("cmd")) {
            this.command = (String) map.get("cmd");
        }
    }

    /**
     * Serialize options.
     *
     * @return Serialized options.
     */
    @Override
    public final String toOptionString() {
        String value = "";

        value += super.toOptionString();
        // Null and empty commands are both left out, so applyOptions on the result leaves command
        // at its initial null.
        if (this.command != null && !this.command.equals("")) {
            if (value.length() > 0) {
                value += ",";
            }
            // The command is written escaped, while applyOptions stores the cmd value as it comes
            // from the map.
            String escaped = LongParser.escape(this.command);
            value += "cmd=" + escaped;
        }
        return value;
    }

}
