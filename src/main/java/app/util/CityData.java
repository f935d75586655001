package app.util;

import java.util.ArrayList;

import app.pid.BeneficiaryItem;

/** The bus screens' shared data: the city list of the spinners and the buses found by the last search. */
public class CityData {
    public static String[] cityNames = {};
    public static String[] cityIds = {};
    public static ArrayList<BeneficiaryItem> busList = new ArrayList<>();
}
