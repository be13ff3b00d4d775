/*
 * One time slot of a teacher's work plan: a date text, an hour, a scheme number, flags, and a
 * place with its coordinates. Its natural order sorts slots by date text and then by hour, so a
 * sorted list reads day by day. isScheme3 scans a whole list for a slot of scheme 3.
 */
package in.kaka.lib.models;

import java.util.List;

public class WorkPlanInfo extends BaseInfo implements Comparable<WorkPlanInfo> {

    private int teacherWorkPlanId;
    private String date;
    private int hour;
    private int scheme;
    private boolean planed;
    /**
     * Has no getter; its only reader is canBooked.
     */
    private boolean status;
    private boolean selected;
    private String workPlace;
    private double lat;
    private double lng;

    public int getTeacherWorkPlanId() {
        return teacherWorkPlanId;
    }

    public void setTeacherWorkPlanId(int teacherWorkPlanId) {
        this.teacherWorkPlanId = teacherWorkPlanId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getScheme() {
        return scheme;
    }

    public void setScheme(int scheme) {
        this.scheme = scheme;
    }

    public boolean isPlaned() {
        return planed;
    }

    public void setPlaned(boolean planed) {
        this.planed = planed;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * A plan can be booked while its status is true.
     */
    public boolean canBooked() {
        return status;
    }

    /**
     * True when any plan of the list follows scheme 3.
     */
    public static boolean isScheme3(List<WorkPlanInfo> plans) {
        // A null list and an empty list both give false.
        if (plans != null) {
            for (WorkPlanInfo plan : plans) {
                if (plan.getScheme() == 3) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * By day, then by hour.
     */
    @Override
    public int compareTo(WorkPlanInfo other) {
        // String.valueOf turns a null date into the text "null" instead of throwing. The
        // comparison is lexicographic, so it follows the calendar only when every date is written
        // in one fixed-width format.
        int byDate = String.valueOf(date).compareTo(String.valueOf(other.date));
        // Same day: the earlier hour comes first, e.g. hour 9 against hour 14 gives -5.
        return byDate != 0 ? byDate : hour - other.hour;
    }
}
