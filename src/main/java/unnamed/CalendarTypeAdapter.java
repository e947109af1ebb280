/*
 * Converts Calendar values to and from a JSON object of six integer fields (year, month,
 * dayOfMonth, hourOfDay, minute, second), and JSON null to and from Java null. read and write use
 * the same field names, so a written object reads back to the same wall-clock fields. Milliseconds
 * and time zone are not written, so they are lost on a round trip.
 */
package unnamed;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarTypeAdapter extends TypeAdapter {
    public CalendarTypeAdapter() {
        super(0);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws JsonReadException {
        // 9: valore null
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        int year = 0;
        int dayOfMonth = 0;
        int month = 0;
        int hourOfDay = 0;
        int minute = 0;
        int second = 0;
        // 4: fine dell'oggetto
        while (jsonReader.peek() != 4) {
            String name = jsonReader.nextName();
            int value = jsonReader.nextInt();
            switch (name) {
                case "dayOfMonth":
                    dayOfMonth = value;
                    break;
                case "minute":
                    minute = value;
                    break;
                case "second":
                    second = value;
                    break;
                case "year":
                    year = value;
                    break;
                case "month":
                    month = value;
                    break;
                case "hourOfDay":
                    hourOfDay = value;
                    break;
                default:
                    break;
            }
        }
        jsonReader.endObject();
        // Month is zero-based on both sides, because write emits calendar.get(Calendar.MONTH)
        // unchanged. The calendar is built in the default time zone.
        return new GregorianCalendar(year, month, dayOfMonth, hourOfDay, minute, second);
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object value) throws IOException {
        // The cast comes before the null check; casting null succeeds, so a null value still
        // reaches nullValue.
        Calendar calendar = (Calendar) value;
        if (calendar == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("year");
        // The arguments 1, 2, 5, 11, 12 and 13 are the Calendar constants YEAR, MONTH,
        // DAY_OF_MONTH, HOUR_OF_DAY, MINUTE and SECOND, matching the name written just before
        // each.
        jsonWriter.value(calendar.get(1));
        jsonWriter.name("month");
        jsonWriter.value(calendar.get(2));
        jsonWriter.name("dayOfMonth");
        jsonWriter.value(calendar.get(5));
        jsonWriter.name("hourOfDay");
        jsonWriter.value(calendar.get(11));
        jsonWriter.name("minute");
        jsonWriter.value(calendar.get(12));
        jsonWriter.name("second");
        jsonWriter.value(calendar.get(13));
        jsonWriter.endObject();
    }
}
