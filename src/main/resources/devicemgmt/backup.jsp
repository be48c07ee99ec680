<%-- Backup screen: backup or restore of the selected devices. --%>
<form method="post" action="${pageContext.request.contextPath}/devicemgmt/saveDevice.do">
    <input type="hidden" name="action" value="backup">
    ${deviceForm.deviceCount} device(s):
    <label><input type="radio" name="auxiliaryForm.backup" value="backup" checked> Backup</label>
    <label><input type="radio" name="auxiliaryForm.backup" value="restore"> Restore</label>
    <input type="submit" value="OK">
</form>
