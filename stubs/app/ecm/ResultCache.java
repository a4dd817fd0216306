// Stand-in for an unidentified library cache that MultiHolder type 12 holds; no job runs through it.
package app.ecm;

public class ResultCache {
}
