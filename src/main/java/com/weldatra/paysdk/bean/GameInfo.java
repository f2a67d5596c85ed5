/*
 * A single shared holder for the game's five identifiers, each null until its setter is called,
 * with no checks and no synchronization.
 */
package com.weldatra.paysdk.bean;

/**
 * The game's identity on the channel server; the game fills it before the first request.
 */
public class GameInfo {
    /**
     * The instance is created when the class loads, so getInstance never returns null and every
     * caller reads and writes the same fields; a later setter call simply replaces the earlier
     * value.
     */
    private static final GameInfo instance = new GameInfo();
    private String gameId;
    private String gameName;
    private String gameAppid;
    private String promoteId;
    private String promoteAccount;

    public static GameInfo getInstance() {
        return instance;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameAppid() {
        return gameAppid;
    }

    public void setGameAppid(String gameAppid) {
        this.gameAppid = gameAppid;
    }

    public String getPromoteId() {
        return promoteId;
    }

    public void setPromoteId(String promoteId) {
        this.promoteId = promoteId;
    }

    public String getPromoteAccount() {
        return promoteAccount;
    }

    public void setPromoteAccount(String promoteAccount) {
        this.promoteAccount = promoteAccount;
    }
}
