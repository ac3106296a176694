/*
 * Prints an entry's raw directory listing to the application log collector: a header line quoting
 * the entry, then each listing line followed by the platform separator.
 */
package unnamed;

final class RawContentCallback implements FileListModel.ResultCallback {
    private FileListModel owner;
    RawContentCallback(FileListModel model){
       owner = model;
    }
    public final void accept(FileEntry file) {
       owner.panel.setCursor(AppContext.hourglassCursor);
       try {
           String astring[] = file.getRawListing();
             // A null listing shows nothing; the finally block still restores the cursor.
             if(astring == null){
                return;
            }
            StringBuffer stringbuffer = new StringBuffer();
            String s = System.getProperty("line.separator");

            stringbuffer.append("Raw Directory Content for \"" + file.toString() + "\"");
            stringbuffer.append(s);
            for(int i = 0; i < astring.length; i++) {
                stringbuffer.append(astring[i]);
                stringbuffer.append(s);
            }

            AppContext.getInstance().getLogCollector(null).message(stringbuffer.toString());
       }
       catch(Exception exception) {
           AppContext.getInstance().getLogCollector(null).error(exception.getMessage());
       } finally{
           owner.panel.setCursor(AppContext.normalCursor);
       }
    }
}
