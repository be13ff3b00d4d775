/*
 * A node of a region tree: an id, a name and child regions of the same type. The two static
 * helpers read only the first region of a list. They take its children as districts and the
 * districts' children as streets, and return names in matching order.
 */
package in.kaka.lib.models;

import java.util.ArrayList;
import java.util.List;

public class RegionInfo extends BaseInfo {

    private int regionId;
    private String name;
    /**
     * The helpers treat null as no children; an empty list loops zero times to the same effect.
     */
    private List<RegionInfo> children;

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<RegionInfo> getChildren() {
        return children;
    }

    public void setChildren(List<RegionInfo> children) {
        this.children = children;
    }

    /**
     * The names of the districts of the first region (the city) in the list.
     */
    public static List<String> getDistricts(List<RegionInfo> regions) {
        List<String> names = new ArrayList<>();
        // An empty regions list throws here before any check, and so does a null one.
        if (regions.get(0).getChildren() != null) {
            for (RegionInfo district : regions.get(0).getChildren()) {
                names.add(district.getName());
            }
        }
        return names;
    }

    /**
     * The names of the streets of each district of the first region, one list a district.
     */
    public static List<List<String>> getStreets(List<RegionInfo> regions) {
        List<List<String>> streets = new ArrayList<>();
        if (regions.get(0).getChildren() != null) {
            for (RegionInfo district : regions.get(0).getChildren()) {
                List<String> names = new ArrayList<>();
                if (district.getChildren() != null) {
                    for (RegionInfo street : district.getChildren()) {
                        names.add(street.getName());
                    }
                }
                // Added even when empty, so streets.get(i) always belongs to district i of
                // getDistricts. For example, districts A (streets x, y) and B (no children) give
                // [A, B] and [[x, y], []].
                streets.add(names);
            }
        }
        return streets;
    }

}
