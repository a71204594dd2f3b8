/*
 * Holds one challenge's fields as plain strings, filled through setters and read through getters.
 * Nothing here parses, validates or trims them. Every field starts as the empty string, so a
 * getter returns "" until its setter runs, and null only if null was passed in.
 */
package org.RaldeVel.raldevel;

/**
 * One row of the challenge list: the fields of a challenge string, in its order.
 */
public class SearchResults {
    /**
     * Numeric values such as times, scores, tries and counts are also kept as text, so readers
     * parse them themselves and must cope with "" for fields never set.
     */
    private String challengeId = "";
    private String challengeName = "";
    private String challengeType = "";
    /**
     * Dates are stored as the text given, in whatever format the source string uses; nothing here
     * compares or converts them.
     */
    private String challengeDate = "";
    private String challengeStartDate = "";
    private String challengeEndDate = "";
    /**
     * Active, abortable and show-answer are kept as strings rather than booleans, so any text is
     * accepted and the reader decides what counts as set.
     */
    private String challengeActive = "";
    private String challengeTime = "";
    private String challengeClassId = "";
    private String challengeMaxNoOfTrys = "";
    private String challengeAverageTime = "";
    private String challengeAverageScore = "";
    private String challengeStudentTrys = "";
    private String challengeMaxScore = "";
    private String challengeNumQuestions = "";
    /**
     * Reward and money are text as well; no currency sign or rounding is applied here.
     */
    private String challengeReward = "";
    private String challengeDiasLeft = "";
    private String challengeMoney = "";
    private String challengeAbortable = "";
    private String challengeShowAnswer = "";

    /**
     * Each setter keeps the reference it is given and overwrites any earlier value, so a later
     * call for the same field replaces it.
     */
    public void setChallengeId(String challengeId) {
        this.challengeId = challengeId;
    }

    /**
     * Getters hand back the stored String itself. Because String is immutable, callers cannot
     * change the row through it.
     */
    public String getChallengeId() {
        return challengeId;
    }

    public void setChallengeName(String challengeName) {
        this.challengeName = challengeName;
    }

    public String getChallengeName() {
        return challengeName;
    }

    public void setChallengeType(String challengeType) {
        this.challengeType = challengeType;
    }

    public String getChallengeType() {
        return challengeType;
    }

    public void setChallengeDate(String challengeDate) {
        this.challengeDate = challengeDate;
    }

    public void setChallengeStartDate(String challengeStartDate) {
        this.challengeStartDate = challengeStartDate;
    }

    public void setChallengeEndDate(String challengeEndDate) {
        this.challengeEndDate = challengeEndDate;
    }

    public String getChallengeEndDate() {
        return challengeEndDate;
    }

    public void setChallengeActive(String challengeActive) {
        this.challengeActive = challengeActive;
    }

    public void setChallengeTime(String challengeTime) {
        this.challengeTime = challengeTime;
    }

    public String getChallengeTime() {
        return challengeTime;
    }

    public void setChallengeClassId(String challengeClassId) {
        this.challengeClassId = challengeClassId;
    }

    public void setChallengeMaxNoOfTrys(String challengeMaxNoOfTrys) {
        this.challengeMaxNoOfTrys = challengeMaxNoOfTrys;
    }

    public String getChallengeMaxNoOfTrys() {
        return challengeMaxNoOfTrys;
    }

    public void setChallengeAverageTime(String challengeAverageTime) {
        this.challengeAverageTime = challengeAverageTime;
    }

    public String getChallengeAverageTime() {
        return challengeAverageTime;
    }

    public void setChallengeAverageScore(String challengeAverageScore) {
        this.challengeAverageScore = challengeAverageScore;
    }

    public void setChallengeStudentTrys(String challengeStudentTrys) {
        this.challengeStudentTrys = challengeStudentTrys;
    }

    public String getChallengeStudentTrys() {
        return challengeStudentTrys;
    }

    public void setChallengeMaxScore(String challengeMaxScore) {
        this.challengeMaxScore = challengeMaxScore;
    }

    public String getChallengeMaxScore() {
        return challengeMaxScore;
    }

    public void setChallengeNumQuestions(String challengeNumQuestions) {
        this.challengeNumQuestions = challengeNumQuestions;
    }

    public String getChallengeNumQuestions() {
        return challengeNumQuestions;
    }

    public void setChallengeReward(String challengeReward) {
        this.challengeReward = challengeReward;
    }

    public String getChallengeReward() {
        return challengeReward;
    }

    public void setChallengeDiasLeft(String challengeDiasLeft) {
        this.challengeDiasLeft = challengeDiasLeft;
    }

    public void setChallengeMoney(String challengeMoney) {
        this.challengeMoney = challengeMoney;
    }

    public void setChallengeAbortable(String challengeAbortable) {
        this.challengeAbortable = challengeAbortable;
    }

    public void setChallengeShowAnswer(String challengeShowAnswer) {
        this.challengeShowAnswer = challengeShowAnswer;
    }

    public String getChallengeShowAnswer() {
        return challengeShowAnswer;
    }
}
