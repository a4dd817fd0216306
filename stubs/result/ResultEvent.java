// Stand-in for an unidentified library result event; no job runs through it.
package result;

public class ResultEvent {
    public int code;
    public Object value;
}
