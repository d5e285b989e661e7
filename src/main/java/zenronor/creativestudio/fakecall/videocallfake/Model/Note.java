package zenronor.creativestudio.fakecall.videocallfake.Model;

/**
 * One logged call.
 */
public class Note {
    private String note;
    private String number;
    private String time;
    private String path;
    private String timestamp;

    /**
     * The arguments come in the log's column order: note, number, time, path, timestamp. All are
     * kept as the strings that were stored, with none checked or parsed.
     */
    public Note(String note, String number, String time, String path, String timestamp) {
        this.note = note;
        this.number = number;
        this.time = time;
        this.path = path;
        this.timestamp = timestamp;
    }

    /**
     * The caller's name.
     */
    public String getNote() {
        return note;
    }

    public String getNumber() {
        return number;
    }

    /**
     * The call's length as shown, such as 00:00.
     */
    public String getTime() {
        return time;
    }

    /**
     * The picture key: a built-in caller's name or an image path.
     */
    public String getPath() {
        return path;
    }

    /**
     * When the call was logged, as yyyy-MM-dd HH:mm:ss.
     */
    public String getTimestamp() {
        return timestamp;
    }
}
