package com.elvania.Network;

/**
 * One entry of "results" in the Firebase database: an ad setting for the screens whose names
 * act_Name holds. Every value is kept as the text the database gave.
 */
public class FirebaseRequest {
    private String act_Counter, act_Flag, act_Id, act_Init, act_Name;

    public FirebaseRequest(String act_Counter, String act_Flag, String act_Id, String act_Init, String act_Name) {
        this.act_Counter = act_Counter;
        this.act_Flag = act_Flag;
        this.act_Id = act_Id;
        this.act_Init = act_Init;
        this.act_Name = act_Name;
    }

    public String getAct_Counter() {
        return act_Counter;
    }

    public String getAct_Flag() {
        return act_Flag;
    }

    public String getAct_Id() {
        return act_Id;
    }

    public String getAct_Init() {
        return act_Init;
    }

    public String getAct_Name() {
        return act_Name;
    }
}
