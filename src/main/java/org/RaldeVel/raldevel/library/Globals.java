package org.RaldeVel.raldevel.library;

import java.util.ArrayList;

/**
 * The state that the activities share: the logged-in student, the challenge list and the chosen
 * challenge, and the results that a finished challenge hands back to DashboardActivity.
 */
public class Globals {
    public static String GVadentro = "";
    public static String GVFromWhere = "";
    public static String GVstudentid = "";
    public static String GVpassword = "";
    public static String GVdatabase = "";
    public static String GVchallengeid = "";
    public static String GVChallengeName = "";
    public static String GVenddate = "";
    public static String GVnumquestions = "";
    public static String GVtime = "";
    public static String GVmaxnooftrys = "";
    public static String GVreward = "";
    public static String GVshowanswer = "";
    public static String GVmaxscore = "";
    public static String GVaveragetime = "";
    public static String GVaveragescore = "";
    public static String GVstudentstrys = "";
    public static String GVttype = "";
    public static String GVOneCharOperacion = "";
    public static String GVTwoCharOperacion = "";
    public static String GVdinero = "";
    public static ArrayList<String> GVnchallenge = new ArrayList<String>();
    public static int supuestas = 0;
    public static int contadorsponsor = 0;
    public static int indicesponsor = 0;
    public static boolean GVsalir = false;
    // Empty until the server's sponsors come, as a message to Log must not be null
    public static String[] GVsponsor = {"", "", "", "", "", "", "", "", "", "", ""};
}
