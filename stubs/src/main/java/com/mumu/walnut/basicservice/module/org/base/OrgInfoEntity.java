// Stand-in for the in-house platform (com.mumu.*): the fields shared by orgs (corps, shops); not a table itself.
package com.mumu.walnut.basicservice.module.org.base;

public class OrgInfoEntity {
    private Long id;
    /** The OrgTypeEnum index of the org's kind. */
    private Integer type;
    private String name;

    public OrgInfoEntity() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Integer getType() { return type; }
    public void setType(Integer type) { this.type = type; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
