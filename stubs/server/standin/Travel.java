package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Bus and movie partners' services: the bus city list and a small weekly timetable searched by route and
 * date, the movie cities, the movies showing in a city with their languages, and one movie's information.
 * Seed keys: busCities, buses, movieCities, movies. Searches are kept in busSearches.
 */
public class Travel {

    public static void register(ApiServer s) {
        s.on("/BUS/GetBusCityList", p -> new JSONObject().put("Status", "True").put("Message", "Success")
                .put("CityList", s.list("busCities")));

        s.on("/BUS/SearchBus", p -> {
            String from = p.getOrDefault("source_code", ""), to = p.getOrDefault("destination_code", "");
            if (from.isEmpty() || to.isEmpty()) {
                return new JSONObject().put("Status", "False").put("Message", "Source and destination are required");
            }
            SimpleDateFormat format = new SimpleDateFormat("y/MM/dd");
            format.setLenient(false);
            Calendar day = Calendar.getInstance();
            day.setTime(format.parse(p.getOrDefault("depart_date", "")));
            String weekday = day.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.ENGLISH);
            JSONArray found = new JSONArray(), buses = s.list("buses");
            for (int i = 0; i < buses.length(); i++) {
                JSONObject bus = buses.getJSONObject(i);
                if (bus.getString("From").equals(from) && bus.getString("To").equals(to)
                        && (bus.getString("Days").equals("Daily") || bus.getString("Days").contains(weekday))) {
                    found.put(new JSONObject(bus.toString()).put("DepartDate", p.get("depart_date")));
                }
            }
            s.list("busSearches").put(new JSONObject().put("From", from).put("To", to)
                    .put("DepartDate", p.get("depart_date")).put("Found", found.length()));
            return new JSONObject().put("Status", "True").put("Message", found.length() + " buses").put("BusList", found);
        });

        s.on("/System/API/Movies/GetCity.aspx", p -> s.list("movieCities"));

        s.on("/System/API/Movies/GetMovie.aspx", p -> {
            JSONArray found = new JSONArray(), languages = new JSONArray(), movies = s.list("movies");
            for (int i = 0; i < movies.length(); i++) {
                JSONObject movie = movies.getJSONObject(i);
                if (has(movie.getJSONArray("CityIds"), p.get("CityId"))) {
                    found.put(movie);
                    if (!has(languages, movie.getString("language"))) {
                        languages.put(movie.getString("language"));
                    }
                }
            }
            return new JSONObject().put("Status", found.length() > 0 ? "True" : "False")
                    .put("Message", found.length() > 0 ? "Success" : "No movies in this city")
                    .put("Movies", found).put("Languages", languages);
        });

        s.on("/Movie/MovieInformation", p -> {
            JSONArray movies = s.list("movies");
            for (int i = 0; i < movies.length(); i++) {
                JSONObject movie = movies.getJSONObject(i);
                if (movie.getString("movieCode").equals(p.get("movieCode"))
                        && has(movie.getJSONArray("CityIds"), p.get("cityId"))) {
                    return new JSONObject(movie.toString()).put("Status", "True").put("Message", "Success");
                }
            }
            return new JSONObject().put("Status", "False").put("Message", "Movie not found");
        });
    }

    private static boolean has(JSONArray values, String value) throws Exception {
        for (int i = 0; i < values.length(); i++) {
            if (values.getString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }
}
