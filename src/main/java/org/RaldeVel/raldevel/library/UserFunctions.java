package org.RaldeVel.raldevel.library;

/**
 * The student's server functions. DashboardActivity only creates it; the calls themselves go
 * through JSONParser.
 */
public class UserFunctions {
}
