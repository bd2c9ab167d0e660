package api;

/**
 * The answer of MoreAppsApi: link is a store path such as "developer?id=...", opened after
 * "market://" or the store's web address.
 */
public class MoreAppsResponse {
    public String link;
}
